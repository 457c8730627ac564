package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.sysalto.report.util.PersistenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PersistenceUtil for storing images into memory
 */
public class PersistenceStore implements PersistenceUtil {

  // image is stored in a Hash map temporarily, and copied to PDF later
  private HashMap<Long, byte[]> map = new HashMap<Long, byte[]>();

  /**
   * Entries written by name are kept apart from those written by numeric key, so each read only
   * sees entries written with the same key type.
   */
  private HashMap<String, byte[]> mapByName = new HashMap<String, byte[]>();

  /**
   * {@inheritDoc}
   */
  public void writeObject(final long key, final byte[] obj) {
    map.put(key, obj);
  }

  /**
   * {@inheritDoc}
   */
  public void writeObject(final String key, final byte[] obj) {
    mapByName.put(key, obj);
  }

  /**
   * {@inheritDoc}
   */
  public byte[] readObject(final String key) {
    return mapByName.get(key);
  }

  /**
   * {@inheritDoc}
   */
  public byte[] readObject(final long key) {
    return map.get(key);
  }

  /**
   * {@inheritDoc}
   */
  public List<Long> getAllKeys() {
    // Returns only the numeric keys, in ascending order. Named entries are not included, and the
    // list is empty when nothing was stored.
    List<Long> result = new ArrayList<Long>();
    result.addAll(map.keySet());
    Collections.sort(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void open() {
    // nothing to do here
  }

  /**
   * {@inheritDoc}
   */
  public void close() {
    // After close both maps are empty, so later reads return null.
    map.clear();
    mapByName.clear();
  }

}
