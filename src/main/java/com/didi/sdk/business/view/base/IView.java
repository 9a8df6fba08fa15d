package com.didi.sdk.business.view.base;

import android.view.View;

/** A view part of a page (MVP): the Android view it shows. */
public interface IView {
    View getView();
}
