/*
 * Plain container of public fields describing an available update, with full-file and patch
 * download details.
 */
package com.vivo.sdkplugin.model;

/** 
 * @ClassName: MAppUpdateInfo 
 */
public class MAppUpdateInfo {

    /**
     * Int fields start at -1 and the other fields at null, so a value that was never filled can be
     * told apart from a real zero or empty string.
     */
    public int stat = -1;

    public int size = -1;

    public String version = null;

    public String vercode = null;

    public String msg = null;

    public String md5 = null;

    public String addTime = null;
    
    public String description = null;

    public String durl = null;
    
    public String filename = null;

    public String level = null;

    public String lowMd5 = null;
    
    public int mode = -1;
    
    public String patchFilename = null;
    
    public String patchMd5 = null;
    
    public int patchSize = -1;
    
    public String patchUrl = null;
    
    public int logswitch = -1;
    
    public String sendTitle ;
    
    public String sendContent;
    
}
