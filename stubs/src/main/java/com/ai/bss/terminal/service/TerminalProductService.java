// Stand-in for the platform's terminal module: the spec of a product, from the spec table.
package com.ai.bss.terminal.service;

import com.ai.bss.business.spec.service.BusinessSpecService;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalProductService {

    @Autowired
    BusinessSpecService businessSpecService;

    public ResourceSpecDto findResourceSpec(Long specId) {
        String specName = businessSpecService.findSpecNameById(specId);
        if (specName == null) {
            return null;
        }
        ResourceSpecDto resourceSpecDto = new ResourceSpecDto();
        resourceSpecDto.setSpecName(specName);
        return resourceSpecDto;
    }
}
