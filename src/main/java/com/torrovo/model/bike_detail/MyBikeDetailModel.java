/*
 * Carries the details of one vehicle as plain strings: identity, make and model, colour, image,
 * fuel type, chassis and engine numbers, sale and registration, insurance policy and PUC validity.
 * Each field has a getter and a setter that read or store the value exactly as given, with no
 * check or conversion. The accessors use camelCase names while the fields use snake_case, so
 * renaming a field leaves the accessor names unchanged.
 */
package com.torrovo.model.bike_detail;

public class MyBikeDetailModel {
    /**
     * Every field, including the ids and dates, is a String; null is allowed and is returned as
     * is.
     */
    private String vehicle_id;
    private String make;
    /**
     * make and make_name are stored separately, and setting one never updates the other; the same
     * holds for model and model_name and for fuel_type and fuel_type_name.
     */
    private String make_name;
    private String model;
    private String model_name;
    private String color;
    private String image;
    private String fuel_type;
    private String fuel_type_name;
    private String chassis_num;
    private String engine_no;
    /**
     * Dates are kept as text with no parsing, so any format the caller stores is returned
     * unchanged.
     */
    private String sale_date;
    private String purchase_from;
    private String reg_num;
    private String insurance_company;
    private String policy_no;
    /**
     * Nothing checks that policy_date comes before policy_due_date.
     */
    private String policy_date;
    private String policy_due_date;
    /**
     * puc_valid_from and puc_valid_to are not compared, so a range whose end comes before its
     * start is stored without complaint.
     */
    private String puc_valid_from;
    private String puc_valid_to;

    /**
     * getVehicleId reads vehicle_id. Each getter below pairs with its snake_case field in the same
     * way.
     */
    public String getVehicleId() {
        return vehicle_id;
    }

    public void setVehicleId(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMakeName() {
        return make_name;
    }

    public void setMakeName(String make_name) {
        this.make_name = make_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelName() {
        return model_name;
    }

    public void setModelName(String model_name) {
        this.model_name = model_name;
    }

    /**
     * The image is held only as a string. This class does not load or check it.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFuelType() {
        return fuel_type;
    }

    public void setFuelType(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getFuelTypeName() {
        return fuel_type_name;
    }

    public void setFuelTypeName(String fuel_type_name) {
        this.fuel_type_name = fuel_type_name;
    }

    public String getChassisNum() {
        return chassis_num;
    }

    public void setChassisNum(String chassis_num) {
        this.chassis_num = chassis_num;
    }

    public String getEngineNo() {
        return engine_no;
    }

    public void setEngineNo(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getSaleDate() {
        return sale_date;
    }

    public void setSaleDate(String sale_date) {
        this.sale_date = sale_date;
    }

    public String getPurchaseFrom() {
        return purchase_from;
    }

    public void setPurchaseFrom(String purchase_from) {
        this.purchase_from = purchase_from;
    }

    public String getRegNum() {
        return reg_num;
    }

    public void setRegNum(String reg_num) {
        this.reg_num = reg_num;
    }

    public String getInsuranceCompany() {
        return insurance_company;
    }

    public void setInsuranceCompany(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getPolicyNo() {
        return policy_no;
    }

    public void setPolicyNo(String policy_no) {
        this.policy_no = policy_no;
    }

    public String getPolicyDate() {
        return policy_date;
    }

    public void setPolicyDate(String policy_date) {
        this.policy_date = policy_date;
    }

    public String getPolicyDueDate() {
        return policy_due_date;
    }

    public void setPolicyDueDate(String policy_due_date) {
        this.policy_due_date = policy_due_date;
    }

    public String getPucValidFrom() {
        return puc_valid_from;
    }

    public void setPucValidFrom(String puc_valid_from) {
        this.puc_valid_from = puc_valid_from;
    }

    public String getPucValidTo() {
        return puc_valid_to;
    }

    public void setPucValidTo(String puc_valid_to) {
        this.puc_valid_to = puc_valid_to;
    }
}
