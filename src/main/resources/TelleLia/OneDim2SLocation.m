function [location, delay] = OneDim2SLocation(signal1, signal2, fs, distance, velocity, fLow, fHigh)
% ONEDIM2SLOCATION One-dimensional location of a source between two sensors.
%   [location, delay] = OneDim2SLocation(signal1, signal2, fs, distance, velocity, fLow, fHigh)
%   signal1, signal2: one event as recorded by sensor 1 and sensor 2 (equal length, same sampling
%   and start time); fs: sampling rate (Hz); distance: sensor spacing (m); velocity: propagation
%   speed (m/s); fLow, fHigh: the band (Hz) that the cross-correlation keeps.
%   delay: arrival at sensor 2 less arrival at sensor 1 (s), the lag of the maximum of the
%   band-limited cross-correlation; location: distance of the source from sensor 1 (m).
%   Text inputs, as the command line hands them, are read as numbers first.
%   Called with no output argument, it prints both results.

if ischar(signal1), signal1 = str2num(signal1); end
if ischar(signal2), signal2 = str2num(signal2); end
if ischar(fs), fs = str2num(fs); end
if ischar(distance), distance = str2num(distance); end
if ischar(velocity), velocity = str2num(velocity); end
if ischar(fLow), fLow = str2num(fLow); end
if ischar(fHigh), fHigh = str2num(fHigh); end

n = numel(signal1);
nfft = 2 * n;                                   % zero padding: the correlation is not circular
spectrum = fft(signal2(:), nfft) .* conj(fft(signal1(:), nfft));
bin = (0:nfft-1)';
frequency = min(bin, nfft - bin) * fs / nfft;   % absolute frequency of each bin
spectrum(frequency < fLow | frequency > fHigh) = 0;
correlation = real(ifft(spectrum));
correlation = [correlation(n+2:nfft); correlation(1:n)];   % lags -(n-1) .. n-1
lags = -(n-1):(n-1);
[~, peak] = max(correlation);
delay = lags(peak) / fs;
location = (distance - velocity * delay) / 2;

if nargout == 0
  fprintf('location = %g\ndelay = %g\n', location, delay);
end
