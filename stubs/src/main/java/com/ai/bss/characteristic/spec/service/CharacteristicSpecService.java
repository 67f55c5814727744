// Stand-in for the platform's characteristic module: looks characteristics up in their table.
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecService {

    @Autowired
    EntityManager entityManager;

    public CharacteristicSpec acquireCharacteristicSpec(Long charSpecId) {
        return charSpecId == null ? null : entityManager.find(CharacteristicSpec.class, charSpecId);
    }

    public String findCharSpecNameById(Long charSpecId) {
        CharacteristicSpec characteristicSpec = acquireCharacteristicSpec(charSpecId);
        return characteristicSpec == null ? null : characteristicSpec.getCharSpecName();
    }
}
