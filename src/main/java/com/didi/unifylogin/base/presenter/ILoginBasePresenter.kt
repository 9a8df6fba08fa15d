package com.didi.unifylogin.base.presenter

/** Base of the login pages' presenters (a contract type). */
interface ILoginBasePresenter
