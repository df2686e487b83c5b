package app.fitting.model;

import app.model.ShelterType;

public class LinkedItem extends NamedItem {

    public ShelterType reference;

    public LinkedItem(String title, String description, ShelterType reference) {
        // The super call draws a serial, so each LinkedItem uses one counter value.
        super(title, description);
        this.reference = reference;
    }

}
