/*
 * Holds one record as 32 String fields, filled mostly through a single 23-argument constructor and
 * otherwise through paired getters and setters that read and write the fields with no checks or
 * conversion. Coordinates, costs, ratings and dates are kept as raw text, so any parsing falls to
 * callers. Several fields have near-identical names but are separate storage, so a value written
 * through one accessor is not seen through its look-alike. Nine fields are never touched by the
 * constructor and keep their initial value until a setter or same-package code assigns them.
 */
package com.valtabex.model;

public class Model {
    /**
     * Fields have no access modifier, so classes in com.valtabex.model can read and write them
     * without the setters. Most start as "", but the constructor assigns its arguments directly,
     * so passing null replaces that default.
     */
    String vehicletype = "";
    /**
     * Distinct from r_programuser_id below; the constructor fills this one, while r_programuser_id
     * stays "" unless set separately.
     */
    String r_program_user_id ="";
    String r_program_rating_status = "";
    /**
     * The constructor fills program_latitude, program_longitude and program_location, not the
     * r_program_latitude, r_program_longitude and r_program_location fields declared further down,
     * which stay "" after construction.
     */
    String program_latitude ="";
    String program_longitude ="";
    String program_location ="";
    /**
     * Not a constructor argument, so it reads "" until setR_autoincrementid or same-package code
     * assigns it.
     */
    String r_autoincrementid ="";
    String r_programid ="";
    String r_program_providerimage ="";
    String r_program_like_status ="";
    String r_program_name = "";
    String r_programuser_id = "";
    String r_program_provider_name = "";
    String r_program_days = "";
    String r_program_time = "";
    String r_program_description = "";
    String r_program_age = "";
    /**
     * A separate field from r_program_cost; the constructor's cost argument goes to
     * r_program_cost, so getR_programe_cost returns "" after construction unless set.
     */
    String r_programe_cost = "";
    String r_program_gender = "";
    String r_program_location = "";
    String r_program_gallery_photos = "";
    String r_program_latitude = "";
    String r_program_longitude = "";
    /**
     * The only field without an initializer, so it is null on any path that skips the constructor
     * assignment, and the constructor stores whatever is passed, null included.
     */
    String r_program_path;
    String r_program_dates = "";
    String r_program_cost = "";
    String r_program_comment = "";
    String r_program_rating = "";
    String r_program_like = "";
    String r_program_description2 = "";
    String providername = "";
    /**
     * Starts with a capital P while its getter, setter and constructor parameter use a lowercase
     * p.
     */
    String Providercontact_number = "";

    /**
     * All 23 parameters are Strings and bound by position, so swapping two arguments at a call
     * site compiles without complaint and silently stores values in the wrong fields. The
     * parameter order also differs from the field order, for example vehicletype is the last
     * argument but the first field. The nine fields absent from this list (r_autoincrementid,
     * r_programuser_id, r_program_provider_name, r_program_days, r_program_description,
     * r_programe_cost, r_program_location, r_program_latitude, r_program_longitude) keep their ""
     * defaults.
     */
    public Model(String program_latitude, String program_longitude, String program_location, String r_program_name, String r_program_gallery_photos, String r_program_path, String r_programid, String r_program_providerimage, String r_program_dates, String r_program_time, String r_program_age, String r_program_cost, String r_program_gender, String r_program_comment, String r_program_rating, String r_program_like, String r_program_like_status, String r_program_rating_status, String r_program_description2, String providername, String providercontact_number, String r_program_user_id, String vehicletype) {
        this.program_latitude = program_latitude;
        this.program_longitude = program_longitude;
        this.program_location = program_location;
        this.r_program_name = r_program_name;
        this.r_program_gallery_photos = r_program_gallery_photos;
        // Passing null here leaves getR_program_path returning null, since no default is kept.
        this.r_program_path = r_program_path;
        this.r_programid = r_programid;
        this.r_program_providerimage = r_program_providerimage;
        // description2 is the only description field the constructor sets; r_program_description
        // stays "".
        this.r_program_description2 = r_program_description2;
        this.r_program_dates = r_program_dates;
        this.r_program_time = r_program_time;
        this.r_program_age = r_program_age;
        this.r_program_cost = r_program_cost;
        this.r_program_gender = r_program_gender;
        this.r_program_comment = r_program_comment;
        this.r_program_rating = r_program_rating;
        this.r_program_like = r_program_like;
        this.r_program_like_status = r_program_like_status;
        this.r_program_rating_status = r_program_rating_status;
        this.providername = providername;
        // Parameter and field differ only by the case of the first letter, so this still needs the
        // explicit this qualifier.
        this.Providercontact_number = providercontact_number;
        this.r_program_user_id = r_program_user_id;
        this.vehicletype = vehicletype;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getR_program_user_id() {
        return r_program_user_id;
    }

    public void setR_program_user_id(String r_program_user_id) {
        this.r_program_user_id = r_program_user_id;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidercontact_number() {
        return Providercontact_number;
    }

    /**
     * No this prefix is needed because the parameter's lowercase p keeps it from shadowing the
     * capitalised field.
     */
    public void setProvidercontact_number(String providercontact_number) {
        Providercontact_number = providercontact_number;
    }

    public String getR_program_description2() {
        return r_program_description2;
    }

    public void setR_program_description2(String r_program_description2) {
        this.r_program_description2 = r_program_description2;
    }

    public String getR_program_rating_status() {
        return r_program_rating_status;
    }

    public void setR_program_rating_status(String r_program_rating_status) {
        this.r_program_rating_status = r_program_rating_status;
    }

    public String getR_program_like_status() {
        return r_program_like_status;
    }

    public void setR_program_like_status(String r_program_like_status) {
        this.r_program_like_status = r_program_like_status;
    }

    public String getR_program_dates() {
        return r_program_dates;
    }

    public void setR_program_dates(String r_program_dates) {
        this.r_program_dates = r_program_dates;
    }

    public String getR_program_cost() {
        return r_program_cost;
    }

    public void setR_program_cost(String r_program_cost) {
        this.r_program_cost = r_program_cost;
    }

    public String getR_program_comment() {
        return r_program_comment;
    }

    public void setR_program_comment(String r_program_comment) {
        this.r_program_comment = r_program_comment;
    }

    public String getR_program_rating() {
        return r_program_rating;
    }

    public void setR_program_rating(String r_program_rating) {
        this.r_program_rating = r_program_rating;
    }

    public String getR_program_like() {
        return r_program_like;
    }

    public void setR_program_like(String r_program_like) {
        this.r_program_like = r_program_like;
    }

    public String getR_program_providerimage() {
        return r_program_providerimage;
    }

    public void setR_program_providerimage(String r_program_providerimage) {
        this.r_program_providerimage = r_program_providerimage;
    }

    public String getR_programid() {
        return r_programid;
    }

    public void setR_programid(String r_programid) {
        this.r_programid = r_programid;
    }

    public String getProgram_location() {
        return program_location;
    }

    public void setProgram_location(String program_location) {
        this.program_location = program_location;
    }

    /**
     * Returns the constructor-set coordinate; getR_program_latitude further down reads a different
     * field that the constructor leaves as "".
     */
    public String getProgram_latitude() {
        return program_latitude;
    }

    public void setProgram_latitude(String program_latitude) {
        this.program_latitude = program_latitude;
    }

    public String getProgram_longitude() {
        return program_longitude;
    }

    public void setProgram_longitude(String program_longitude) {
        this.program_longitude = program_longitude;
    }

    public String getR_autoincrementid() {
        return r_autoincrementid;
    }

    public void setR_autoincrementid(String r_autoincrementid) {
        this.r_autoincrementid = r_autoincrementid;
    }

    public String getR_program_name() {
        return r_program_name;
    }

    public void setR_program_name(String r_program_name) {
        this.r_program_name = r_program_name;
    }

    /**
     * Reads the field without the extra underscore, not the one getR_program_user_id returns, so
     * the two can hold different values.
     */
    public String getR_programuser_id() {
        return r_programuser_id;
    }

    public void setR_programuser_id(String r_programuser_id) {
        this.r_programuser_id = r_programuser_id;
    }

    public String getR_program_provider_name() {
        return r_program_provider_name;
    }

    public void setR_program_provider_name(String r_program_provider_name) {
        this.r_program_provider_name = r_program_provider_name;
    }

    public String getR_program_days() {
        return r_program_days;
    }

    public void setR_program_days(String r_program_days) {
        this.r_program_days = r_program_days;
    }

    public String getR_program_time() {
        return r_program_time;
    }

    public void setR_program_time(String r_program_time) {
        this.r_program_time = r_program_time;
    }

    public String getR_program_description() {
        return r_program_description;
    }

    public void setR_program_description(String r_program_description) {
        this.r_program_description = r_program_description;
    }

    public String getR_program_age() {
        return r_program_age;
    }

    public void setR_program_age(String r_program_age) {
        this.r_program_age = r_program_age;
    }

    /**
     * Note the spelling programe; this returns a different field from getR_program_cost and is ""
     * after construction unless set.
     */
    public String getR_programe_cost() {
        return r_programe_cost;
    }

    public void setR_programe_cost(String r_programe_cost) {
        this.r_programe_cost = r_programe_cost;
    }

    public String getR_program_gender() {
        return r_program_gender;
    }

    public void setR_program_gender(String r_program_gender) {
        this.r_program_gender = r_program_gender;
    }

    public String getR_program_location() {
        return r_program_location;
    }

    public void setR_program_location(String r_program_location) {
        this.r_program_location = r_program_location;
    }

    public String getR_program_gallery_photos() {
        return r_program_gallery_photos;
    }

    public void setR_program_gallery_photos(String r_program_gallery_photos) {
        this.r_program_gallery_photos = r_program_gallery_photos;
    }

    /**
     * Separate from program_latitude; for example, after new Model("12.5", ...)
     * getProgram_latitude returns "12.5" while this still returns "".
     */
    public String getR_program_latitude() {
        return r_program_latitude;
    }

    public void setR_program_latitude(String r_program_latitude) {
        this.r_program_latitude = r_program_latitude;
    }

    public String getR_program_longitude() {
        return r_program_longitude;
    }

    public void setR_program_longitude(String r_program_longitude) {
        this.r_program_longitude = r_program_longitude;
    }

    /**
     * Can return null, unlike most getters here, because r_program_path has no initial value and
     * the constructor stores its argument unchanged.
     */
    public String getR_program_path() {
        return r_program_path;
    }

    public void setR_program_path(String r_program_path) {
        this.r_program_path = r_program_path;
    }
}
