package com.calrario.freshstamp.map;

/**
 * One URL button of a location: its label and its target, a web address or a phone number.
 */
public class URLStore {

    /**
     * Field names are capitalised to match the JSON keys, because Gson maps fields by name.
     */
    private String Name;
    private String URL;

    public String getName() {
        return Name;
    }

    public String getURL() {
        return URL;
    }
}
