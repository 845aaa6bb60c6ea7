package com.huanju.data.content.raw.info;

/**
 * Stand-in for the HuanJu game-content SDK's album info (outside content service, not available
 * here); the stand-in server holds no albums, so lists come without one.
 */
public class HjAlbumInfo {
}
