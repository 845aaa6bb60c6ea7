package com.huanju.data.content.raw.utility;

/**
 * Stand-in for the HuanJu game-content SDK's game resource info (outside content service, not
 * available here); the stand-in answers details as HjInfoDetail only.
 */
public class HjGameResInfo {
}
