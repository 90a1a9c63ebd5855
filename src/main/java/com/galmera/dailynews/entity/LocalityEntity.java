package com.galmera.dailynews.entity;

import java.util.List;

/**
 * Response of the locality lookup by county name: the servers (interface URLs) and system ids
 * that serve a city.
 */
public class LocalityEntity {

    private int status;
    private List<Locality> data;

    public int getStatus() {
        return status;
    }

    public List<Locality> getData() {
        return data;
    }

    public static class Locality {
        private String centerId;
        private String interfaceUrl;
        private String systemId;

        public String getCenterId() {
            return centerId;
        }

        public String getInterfaceUrl() {
            return interfaceUrl;
        }

        public String getSystemId() {
            return systemId;
        }
    }
}
