/*
 * Value holder for a user the account may schedule for. The constructor sets every field, and the
 * getters only return them; nothing in the class changes them afterwards.
 */
package us.zoom.sdk;

/**
 * A user the account may schedule meetings for.
 */
public class Alternativehost {
    private String email;
    private String firstName;
    private String lastName;
    private String picUrl;
    private long pmi;

    /**
     * No argument is checked, so a null string is stored and returned exactly as given.
     */
    public Alternativehost(String email, String firstName, String lastName, String picUrl, long pmi) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.picUrl = picUrl;
        this.pmi = pmi;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPMINumber() {
        return pmi;
    }
}
