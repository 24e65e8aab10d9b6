// Stand-in for the TopOn ad SDK: the parts of a self-rendered native ad.
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    View getAdMediaView(Object... objects);

    String getAdFrom();

    View getAdIconView();

    String getIconImageUrl();

    String getVideoUrl();

    String getMainImageUrl();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();
}
