/*
 * Registers this app's own binding mapper with the merged data-binding mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.soldafen.return_tracking.DataBinderMapperImpl());
  }
}
