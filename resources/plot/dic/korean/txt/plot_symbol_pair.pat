$TITLE	「,」
