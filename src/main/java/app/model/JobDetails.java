package app.model;

/**
 * Plain holder in which every field may be null.
 */
public class JobDetails {

    public String customerName;
    public String phone;
    public String address;
    public String city;
    public String zipCode;
    public Integer sequenceNumber;
}
