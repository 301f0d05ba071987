// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the app's customisation of the guide page (none is given in this build, so the defaults apply).
package com.veldavan.face.config;

public class GuideConfig {
}
