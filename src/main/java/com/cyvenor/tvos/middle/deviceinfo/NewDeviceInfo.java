/*
 * Holds one device's configuration as strings, with numeric codes and version text alike kept as
 * text. fastjson builds it through the no-argument constructor and calls the setter for each JSON
 * key that is present, so a key missing from device_config.json keeps the initializer value given
 * here. LocalDeviceResource returns a bare instance when no entry matches a model, so these
 * initializers are exactly what callers see for an unlisted device.
 */
package com.cyvenor.tvos.middle.deviceinfo;

public class NewDeviceInfo {
    /**
     * Each setter name gives the JSON key, so setJump_type reads jump_type. Renaming a setter
     * changes which key fills the field.
     */
    private String model = "default";
    private String company = "COMMON";
    /**
     * Codes that look numeric are strings, so a quoted value such as 007 keeps its leading zeros.
     */
    private String policy_number = "395";
    private String chip_company_number = "999";
    private String chip_type_number = "999";
    private String tvos_number = "3";
    private String tvos_name = "NUNAI";
    private String chip_company_name = "ROCKCHIP";
    private String chip_type_name = "rk2969";
    private String mainboard_paofen = "20001";
    private String mainboard_company = "CTV";
    private String mainboard_name = "no";
    private String foundry_name = "default";
    /**
     * Version text such as 3.8.001 is a plain string; nothing here parses or compares it.
     */
    private String config_rom_version = "3.8.001";

    /**
     * Unlike the other fields, the two OTA fields default to empty strings, so an entry without
     * them yields empty text rather than null.
     */
    private String ota_rom_path = "";
    private String ota_rom_name = "";
    private String jump_type = "Nunai";

    public String getJump_type() {
        return jump_type;
    }

    /**
     * The setters do no checking; any string from the JSON replaces the default.
     */
    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getOta_rom_path() {
        return ota_rom_path;
    }

    public void setOta_rom_path(String ota_rom_path) {
        this.ota_rom_path = ota_rom_path;
    }

    public String getOta_rom_name() {
        return ota_rom_name;
    }

    public void setOta_rom_name(String ota_rom_name) {
        this.ota_rom_name = ota_rom_name;
    }

    public String getFoundry_name() {
        return foundry_name;
    }

    public void setFoundry_name(String foundry_name) {
        this.foundry_name = foundry_name;
    }

    public void setMainboard_name(String mainboard_name) {
        this.mainboard_name = mainboard_name;
    }

    public String getMainboard_name() {
        return mainboard_name;
    }

    public String getCompany() {
        return company;
    }

    public String getTvos_number() {
        return tvos_number;
    }

    public void setTvos_number(String tvos_number) {
        this.tvos_number = tvos_number;
    }

    public String getTvos_name() {
        return tvos_name;
    }

    public void setTvos_name(String tvos_name) {
        this.tvos_name = tvos_name;
    }

    public String getChip_company_name() {
        return chip_company_name;
    }

    public void setChip_company_name(String chip_company_name) {
        this.chip_company_name = chip_company_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPolicy_number() {
        return policy_number;
    }

    public void setPolicy_number(String policy_number) {
        this.policy_number = policy_number;
    }

    public String getChip_company_number() {
        return chip_company_number;
    }

    public void setChip_company_number(String chip_company_number) {
        this.chip_company_number = chip_company_number;
    }

    public String getChip_type_number() {
        return chip_type_number;
    }

    public void setChip_type_number(String chip_type_number) {
        this.chip_type_number = chip_type_number;
    }

    /**
     * LocalDeviceResource reads this during lookup and compares it case-insensitively with the
     * device model.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMainboard_paofen() {
        return mainboard_paofen;
    }

    public void setMainboard_paofen(String mainboard_paofen) {
        this.mainboard_paofen = mainboard_paofen;
    }

    public String getChip_type_name() {
        return chip_type_name;
    }

    public void setChip_type_name(String chip_type_name) {
        this.chip_type_name = chip_type_name;
    }

    public String getMainboard_company() {
        return mainboard_company;
    }

    public void setMainboard_company(String mainboard_company) {
        this.mainboard_company = mainboard_company;
    }

    public String getConfig_rom_version() {
        return config_rom_version;
    }

    public void setConfig_rom_version(String config_rom_version) {
        this.config_rom_version = config_rom_version;
    }

    /**
     * Lists every field. The log of NewDeviceInfoList in LocalDeviceResource reaches this through
     * the list's own toString.
     */
    @Override
    public String toString() {
        return "NewDeviceInfo{" +
                "model='" + model + '\'' +
                ", company='" + company + '\'' +
                ", policy_number='" + policy_number + '\'' +
                ", chip_company_number='" + chip_company_number + '\'' +
                ", chip_type_number='" + chip_type_number + '\'' +
                ", tvos_number='" + tvos_number + '\'' +
                ", tvos_name='" + tvos_name + '\'' +
                ", chip_company_name='" + chip_company_name + '\'' +
                ", chip_type_name='" + chip_type_name + '\'' +
                ", mainboard_paofen='" + mainboard_paofen + '\'' +
                ", mainboard_company='" + mainboard_company + '\'' +
                ", mainboard_name='" + mainboard_name + '\'' +
                ", foundry_name='" + foundry_name + '\'' +
                ", config_rom_version='" + config_rom_version + '\'' +
                ", ota_rom_path='" + ota_rom_path + '\'' +
                ", ota_rom_name='" + ota_rom_name + '\'' +
                ", jump_type='" + jump_type + '\'' +
                '}';
    }
}
