package base.net.state.list.ui;

import java.util.List;

/** One loaded page of a list and how it went. */
public class ListDataUiState<T> {
    public boolean isSuccess, isEmpty, isRefresh;
    public String errMessage;
    public List<T> listData;
}
