// Stand-in for the platform's characteristic module: the value lists and their display texts.
package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecValueService {

    @Autowired
    EntityManager entityManager;

    public String findBusinessSpecValueDisplayValue(Long charSpecId, String value) {
        List<String> list = entityManager.createQuery("select v.displayValue from CharacteristicSpecValue v"
                + " where v.charSpecId = :charSpecId and v.value = :value", String.class)
                .setParameter("charSpecId", charSpecId).setParameter("value", value).getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<CharacteristicSpecValue> findBusinessSpecValueByCharSpecId(Long charSpecId) {
        return entityManager.createQuery("select v from CharacteristicSpecValue v where v.charSpecId = :charSpecId",
                CharacteristicSpecValue.class).setParameter("charSpecId", charSpecId).getResultList();
    }
}
