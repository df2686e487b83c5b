/*
 * A NamedItem that also carries a ShelterType next to its title, icon name and serial.
 */
package app.fitting.model;

import app.model.ShelterType;

public class LinkedItem extends NamedItem {

    public ShelterType shelterType;

    public LinkedItem(String title, String iconName, ShelterType shelterType) {
        super(title, iconName);
        this.shelterType = shelterType;
    }

}
