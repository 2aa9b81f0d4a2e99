/*
 * One city: id and city name, read through getters; neither has a setter.
 */
package com.torrovo.select.model.model_city;

/**
 * One city to pick.
 */
public class ModelCityModel {
    private String id;
    private String city;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
