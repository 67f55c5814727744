// Stand-in for the platform's spec module: looks specs up in the business_spec table.
package com.ai.bss.business.spec.service;

import com.ai.bss.business.spec.model.BusinessSpec;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessSpecService {

    @Autowired
    EntityManager entityManager;

    public BusinessSpec acquireBusinessSpec(Long specId) {
        return specId == null ? null : entityManager.find(BusinessSpec.class, specId);
    }

    public String findSpecNameById(Long specId) {
        BusinessSpec businessSpec = acquireBusinessSpec(specId);
        return businessSpec == null ? null : businessSpec.getSpecName();
    }
}
