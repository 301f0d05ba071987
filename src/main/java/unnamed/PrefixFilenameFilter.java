/*
 * Filename filter that accepts any entry whose name starts with the stored prefix,
 * case-sensitively; the view host argument is not kept.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilenameFilter implements FilenameFilter {
        //前缀
        public final String prefix;

        //前缀过滤
        public PrefixFilenameFilter(AdViewHost viewHost, String prefix){
			this.prefix = prefix;
		}
        
		@Override
		public final boolean accept(File dir, String lowerName){
			return lowerName.startsWith(prefix);
		}
    }
