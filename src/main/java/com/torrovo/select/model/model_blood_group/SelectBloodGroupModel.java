package com.torrovo.select.model.model_blood_group;

/**
 * One entry of a pick list (blood group, bike model).
 */
public class SelectBloodGroupModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
