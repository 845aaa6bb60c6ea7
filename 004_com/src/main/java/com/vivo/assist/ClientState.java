package com.vivo.assist;

import java.util.ArrayList;

final class ClientState {
    
    boolean enabled = false;
    
    ArrayList<NotifyItem> items = new ArrayList<NotifyItem>();
    
    boolean dirty = false;
    
    ClientState() {
        
    }
    
}
