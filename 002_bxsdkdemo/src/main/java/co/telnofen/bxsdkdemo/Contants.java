/*
 * Shared string constants; MainActivity compares loaded page addresses against url.
 */
package co.telnofen.bxsdkdemo;

public class Contants {
    public static final String url = "https://m.site-one.example/";
    public static final String ID = "YOUR_APP_ID";
}
