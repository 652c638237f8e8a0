/*
 * Stand-in for the WebFX xmlextras.js, written from this program's callers: only xloadtree.js here
 * uses it, to fetch the XML children of a load item (xloadtree.do, see XloadtreeAction).
 */
// 异步取 url 的 XML，完成后 callback(document)；失败时 callback(null)
function xmlExtrasLoad(url, callback) {
	var request = new XMLHttpRequest();
	request.open("GET", url, true);
	request.onreadystatechange = function () {
		if (request.readyState == 4) {
			callback(request.status == 200 ? request.responseXML : null);
		}
	};
	request.send(null);
}
