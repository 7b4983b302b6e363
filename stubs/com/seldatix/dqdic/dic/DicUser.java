/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.dic;

/**
 * An owner of shared dictionaries. DicRepo keeps a dictionary while some user recorded with
 * recordDic has not freed it.
 */
public abstract class DicUser {
}
