// Stand-in for the platform's resource spec module: the spec of a terminal product.
package com.ai.bss.resource.spec.dto;

public class ResourceSpecDto {

    private String specName;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
