package com.example.myapplication;

public class Consts {
    //구독 아이디
    public static final String WEEKLY = "com.downalbum.premium.weekly";
    public static final String MONTHLY = "com.downalbum.premium.monthly";
    public static final String YEARLY = "com.downalbum.premium.yearly";

    /**
     * Not final, so other code can change it at runtime; it starts false.
     */
    public static boolean IS_REMOVE_AD = false; //광고 제거 여부

    //인앱을 위한 라이센스 키
    public static String LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY";

    public static String PRODUCT_ID = "com.downalbum.premium";

    // Facebook bases the code calls; a run or test points them at the stand-in (stubs/fakefb)
    public static String FB_WWW = "https://www.facebook.com", FB_M = "https://m.facebook.com",
            FB_MBASIC = "https://mbasic.facebook.com", FB_GRAPH = "https://graph.facebook.com";
}
