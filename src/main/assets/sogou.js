/*
 * Injected by SgWebViewLoginActivity into each page of the web login. The page's back link calls
 * backBtnClick, which asks for the sgpassportscheme URL that SgWebViewClient reads as a cancel.
 * Where the page brings no $ of its own, a small one binds the click handlers by CSS selector.
 */
(function (w, d) {
    w.backBtnClick = function () {
        w.location.href = 'sgpassportscheme://cancel';
    };
    if (typeof w.$ !== 'function') {
        w.$ = function (selector) {
            var nodes = d.querySelectorAll(selector);
            return {
                click: function (handler) {
                    for (var i = 0; i < nodes.length; i++) {
                        nodes[i].addEventListener('click', function (e) {
                            e.preventDefault();
                            handler.call(this, e);
                        });
                    }
                    return this;
                }
            };
        };
    }
})(window, document);
