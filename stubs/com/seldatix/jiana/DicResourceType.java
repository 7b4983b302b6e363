/*
 * Stand-in for the maker's JIANA resource keys (own small code): the folders that
 * CommonProperties serves.
 */
package com.seldatix.jiana;

public enum DicResourceType {
	DIR_RSC_PLOT_HOME,
	DIR_RSC_PLOT_DIC_DCD,
	DIR_RSC_PLOT_DIC_TXT,
	DIR_RSC_JIANA_DIC_DCD
}
