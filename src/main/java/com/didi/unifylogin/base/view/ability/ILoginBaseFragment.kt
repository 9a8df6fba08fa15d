package com.didi.unifylogin.base.view.ability

/** Base of the login pages' views (a contract type). */
interface ILoginBaseFragment
