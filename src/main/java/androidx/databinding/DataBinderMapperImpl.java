/*
 * The package-private constructor registers one child mapper, which MergedDataBinderMapper then
 * asks for each binding.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. The data-binding compiler would generate it for the app; no
 * compiler runs in this build, so it is written here and joins the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melnetro.myenel.DataBinderMapperImpl());
  }
}
