/*
 * Copies a string list into a new ArrayList; a null source gives an empty list.
 */
package us.zoom.util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
  public static ArrayList<String> copyList(List<String> srcList) {
    ArrayList<String> reList = new ArrayList<>();
    if (srcList != null) {
      reList.addAll(srcList);
    }

    return reList;
  }
}
