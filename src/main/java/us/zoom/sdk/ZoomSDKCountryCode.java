/*
 * Holds four strings describing a country for phone entry; they are kept exactly as given, so a
 * null stays null.
 */
package us.zoom.sdk;

/**
 * A country that phone numbers can be given for.
 */
public class ZoomSDKCountryCode {
    private String id;
    private String name;
    private String code;
    private String number;

    /**
     * All four arguments are Strings in the order id, name, code, number, so two swapped arguments
     * still compile.
     */
    public ZoomSDKCountryCode(String id, String name, String code, String number) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getNumber() {
        return number;
    }
}
