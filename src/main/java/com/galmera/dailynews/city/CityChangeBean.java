package com.galmera.dailynews.city;

import java.util.List;

/**
 * Response of the city list request.
 */
public class CityChangeBean {

    private int status;
    private List<CityBean> data;

    public int getStatus() {
        return status;
    }

    public List<CityBean> getData() {
        return data;
    }
}
