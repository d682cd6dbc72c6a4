/**
 * Marks the client package, and so its classes, as client-side only.
 */
@OnlyIn(Dist.CLIENT)
package lannerix.sl.library.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
