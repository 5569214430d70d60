package com.norvarel.open.biz.login.model;

/**
 * Stand-in for the sign-in service's image captcha: the picture (base64 PNG) and its id.
 */
public class ImageCaptchaModel {

    public String image;
    public int id;
}
