/*
 * Gson model for a map JSON document: a top-level Map object holding a Locations list, where each
 * location has Description, Name, Phone, EMail, Image and URLs. The capitalised field names match
 * the JSON keys, since Gson binds by field name. Each level has an objectFromData factory that
 * parses JSON of that shape with a new Gson instance. A key that is absent leaves its field null.
 */
package com.calrario.freshstamp.map;

import com.google.gson.Gson;

import java.util.List;

/**
 * Main entity class
 */

public class MapEntity {


    /**
     * Filled by reflection from the "Map" key; it stays null if that key is absent.
     */
    private MapStore Map;
    public static MapEntity objectFromData(String str) {

        return new Gson().fromJson(str, MapEntity.class);
    }

    /**
     * Set Map settings
     * @param Map
     */
    public void setMap(MapStore Map) {
        this.Map = Map;
    }
    public MapStore getMap() {
        return Map;
    }


    public static class MapStore {

        /**
         * Keeps the JSON array order, so MapInfoActivity can select a location by its index
         * (infoID).
         */
        private List<LocationStore> Locations;

        public static MapStore objectFromData(String str) {

            return new Gson().fromJson(str, MapStore.class);
        }
        public List<LocationStore> getLocations() {
            return Locations;
        }


        public static class LocationStore {

            private String Description;
            private String Name;
            private String Phone;
            /**
             * Phone and EMail have no setters, so only Gson sets them.
             */
            private String EMail;

            private String Image;


            /**
             * Each entry supplies the name and URL that MapInfoActivity reads to build its link
             * buttons.
             */
            private List<URLStore> URLs;

            public static LocationStore objectFromData(String str) {

                return new Gson().fromJson(str, LocationStore.class);
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }
            public void setName(String Name) {
                this.Name = Name;
            }
            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getDescription() {
                return Description;
            }

            public String getName() {
                return Name;
            }

            public String getPhone() {
                return Phone;
            }

            public String getEMail() {
                return EMail;
            }

            public String getImage() {
                return Image;
            }

            public List<URLStore> getURLs() {
                return URLs;
            }


        }
    }
}
