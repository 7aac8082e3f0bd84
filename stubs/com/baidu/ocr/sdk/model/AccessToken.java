// Stand-in for the Baidu OCR SDK: the sign-in answer (the local stand-in needs no token).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
