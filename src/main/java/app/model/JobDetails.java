/*
 * A plain holder for a user's salutation, email, names and numeric id.
 */
package app.model;

public class JobDetails {

    public String salutation;
    public String email;
    public String username;
    public String firstName;
    public String lastName;
    public Integer userId;
}
