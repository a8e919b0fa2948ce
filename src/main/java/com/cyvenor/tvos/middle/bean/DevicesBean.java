/*
 * Holds a device list nested as DevicesBean, then Mgtv, then a list of Devices records carrying
 * model, CPU type, memory size, flash size and chip maker. Each toString delegates downward, so
 * printing the outer bean prints every device record.
 */
package com.cyvenor.tvos.middle.bean;

import java.util.List;

public class DevicesBean {
    private Mgtv mgtv;

    public void setMgtv(Mgtv mgtv) {
        this.mgtv = mgtv;
    }
    public Mgtv getMgtv() {
        return mgtv;
    }

    /**
     * Falls back to Object.toString when mgtv is null, which gives the class name and hash rather
     * than device data.
     */
    @Override
    public String toString() {
        if(null != mgtv) {
            return mgtv.toString();
        }
        return super.toString();

    }

    /**
     * Mgtv and Devices are inner, non-static classes, so each instance holds a reference to an
     * enclosing instance and must be created through one.
     */
    public class Mgtv {
        private List<Devices> devices;

        public void setDevices(List<Devices> devices){
            this.devices = devices;
        }
        public List<Devices> getDevices(){
            return devices;
        }

        @Override
        public String toString() {
            // List.toString wraps the entries in brackets with comma separators, so each record's
            // trailing CRLF comes before a comma or the closing bracket.
            if(null != devices) {
                return  devices.toString();
            }
            return super.toString();
        }


        public class Devices {
            private String model;
            private String cpuType;
            private String ddrSize;
            private String flashSize;
            private String chipManufacture;

            public void setModel(String model) {
                this.model = model;
            }

            public String getModel() {
                return model;
            }

            public void setCpuType(String cpuType) {
                this.cpuType = cpuType;
            }

            public String getCpuType() {
                return cpuType;
            }

            public void setDdrSize(String ddrSize){
                this.ddrSize = ddrSize;
            }

            public String getDdrSize(){
                return ddrSize;
            }

            public void setFlashSize(String flashSize){
                this.flashSize = flashSize;
            }

            public String getFlashSize(){
                return flashSize;
            }

            public String getChipManufacture() {
                return chipManufacture;
            }

            public void setChipManufacture(String chipManufacture) {
                this.chipManufacture = chipManufacture;
            }
            @Override
            public String toString() {
                // Every field is written even when null, and chip maker comes before the sizes; a
                // record with only model A set prints model:A   cpuType:null
                // chipManufacture:null   ddrSize:null   flashSize:null followed by CRLF.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("model:").append(model).append("   cpuType:").append(cpuType)
                        .append("   chipManufacture:").append(chipManufacture).append("   ddrSize:").append(ddrSize)
                        .append("   flashSize:").append(flashSize).append("\r\n");
                return stringBuffer.toString();
            }
        }

    }
}
