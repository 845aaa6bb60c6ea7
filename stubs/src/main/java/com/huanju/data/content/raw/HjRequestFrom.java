package com.huanju.data.content.raw;

/**
 * Stand-in for the HuanJu game-content SDK's request origin (outside content service, not
 * available here).
 */
public enum HjRequestFrom {
    hj_gamedetial
}
