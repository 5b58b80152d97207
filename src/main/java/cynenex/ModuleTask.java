/*
 * A BaseModuleTask built from a ModuleContext and SplitMetadata; it adds nothing.
 */
package cynenex;

import tasks.SplitMetadata;

public final class ModuleTask extends BaseModuleTask {

    public ModuleTask(ModuleContext moduleContext, SplitMetadata moduleMetadata) {
        super(moduleContext, moduleMetadata);
    }

}
