package com.cyvenor.tvos.base.model;

/**
 * One running process: its name, memory in MB (total PSS), importance and CPU rate.
 */
public class PackageBean {
    private String processName;
    private int total;
    private int importance;
    private int cpuRate;

    public PackageBean(String processName, int total, int importance, int cpuRate) {
        this.processName = processName;
        this.total = total;
        this.importance = importance;
        this.cpuRate = cpuRate;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return processName + "," + total + "M," + importance + "," + cpuRate + "%";
    }
}
