// Stand-in for the platform's resource spec module: injected by the linkage rules, never called.
package com.ai.bss.resource.spec.service;

import org.springframework.stereotype.Service;

@Service
public class ResourceSpecService {
}
