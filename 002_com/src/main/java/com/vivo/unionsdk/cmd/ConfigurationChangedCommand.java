/*
 * Command with code 1 (COMMAND_CONFIGURATION_CHANGED) that passes its configuration string
 * unchanged to the UnionManager instance for the given context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.assist.UnionManager;

public class ConfigurationChangedCommand extends BaseCommand {
   public ConfigurationChangedCommand() {
      super(1);
   }

   @Override
   protected void doExec(Context context, String configuration) {
      UnionManager.getInstance(context).onConfigurationChanged(configuration);
   }
}
