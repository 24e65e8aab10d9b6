// Stand-in for the TopOn ad SDK: what a dismissed splash ad reports beside its ad info.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
