// Stand-in for android-scalablevideoview (com.yqritc:android-scalablevideoview, served by no registry):
// how the video fits its view (not the library's code; only the constants react-native-video uses).
// react-native-video exports each ordinal to JavaScript (ScaleNone, ScaleToFill, ScaleAspectFit, ScaleAspectFill)
// and reads it back with values()[ordinal], so only the four are needed, in that order.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    LEFT_TOP,     // natural size, at the top left
    FIT_XY,       // stretched to the view
    FIT_CENTER,   // whole video, aspect kept, centered
    CENTER_CROP   // fills the view, aspect kept, centered, edges cut
}
