// Script of the stand-in game page (index.html).
var bridge = window.injectedObject;
var level = 1, continues = 0;

function send(name, value) {
  if (bridge) bridge.setJsContent(name, value);
}

// Called by the app with the stored value inserted raw: return_string(1), or return_string() when nothing is stored.
function return_string(value) {
  document.getElementById('consent').hidden = value === 1;
}

// Called by the app when a rewarded video has been watched.
function continue_game(n) {
  continues += n;
  document.getElementById('continues').textContent = continues;
}

// Asked by the app before it leaves; "1" lets it close.
function back_home() {
  return "1";
}

document.getElementById('accept').onclick = function () {
  if (bridge) bridge.putString('agreed', '1');
  document.getElementById('consent').hidden = true;
  send('agreement', '1');
};
document.getElementById('decline').onclick = function () { send('agreement', '0'); };
document.getElementById('pass').onclick = function () {
  send('pass_level', String(level));
  send('action_event', JSON.stringify({scene: 'level_' + level, type: 'pass'}));
  level++;
  document.getElementById('level').textContent = level;
};
document.getElementById('reward').onclick = function () { send('show_reward_video', ''); };
document.getElementById('restart').onclick = function () {
  level = 1;
  document.getElementById('level').textContent = level;
  send('restart', '');
};

if (bridge) bridge.getString('agreed'); else return_string();
